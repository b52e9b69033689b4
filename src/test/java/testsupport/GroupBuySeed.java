/*
 * Builds the seed as a JSON string by concatenation: two members (1001 with MemberType "3", 1002
 * with "1"), the titles of tabs "1" and "5", and the configs.
 */
package testsupport;

/** A small "groupbuy" seed for the group-buy tests: tab "1" holds count configs (ids 101...), tab "5" one coming event. */
public final class GroupBuySeed {

    private GroupBuySeed() {
    }

    public static String json(int count) {
        StringBuilder configs = new StringBuilder();
        // Each tab-"1" config starts a day before the previous one, so for count 2, 101 is newer
        // than 102. 501 is always appended last, which closes the list without a trailing comma.
        // Count 0 leaves 501 alone.
        for (int i = 0; i < count; i++) {
            configs.append(config(String.valueOf(101 + i), "1", String.format("2024-05-%02d 10:00", 28 - i))).append(',');
        }
        configs.append(config("501", "5", "2024-07-01 10:00"));
        return "{\"members\": ["
                + "{\"MemberId\": \"1001\", \"MemberType\": \"3\", \"PayPassword\": \"123456\"},"
                + "{\"MemberId\": \"1002\", \"MemberType\": \"1\", \"PayPassword\": \"654321\"}],"
                + "\"groupbuy\": {\"titles\": [{\"Key\": \"1\", \"Value\": \"新品上市\"}, {\"Key\": \"5\", \"Value\": \"下期预告\"}],"
                + "\"configs\": [" + configs + "]}}";
    }

    /**
     * Values are inserted without escaping, so id, type and time must hold no quotes. Apart from
     * the Title and the product and standard ids built from id, every field is the same for each
     * config.
     */
    private static String config(String id, String type, String startTime) {
        return "{\"ConfigId\": \"" + id + "\", \"TypeCode\": \"" + type + "\", \"Title\": \"商品" + id + "\", \"ProductId\": \"P" + id
                + "\", \"StandardId\": \"S" + id + "\", \"ImageSrc\": \"\", \"FlagImage\": \"\", \"CountryName\": \"法国\", \"SendPlace\": \"宁波\","
                + " \"GrouponPrice\": \"59.00\", \"SellPrice\": \"89.00\", \"MarketPrice\": \"129.00\", \"Commission\": \"8.50\","
                + " \"GroupNumber\": 3, \"JoinNumber\": 12, \"MinLimit\": 1, \"MaxLimit\": 5, \"StorageNumber\": 100,"
                + " \"StartTime\": \"" + startTime + "\", \"TimeString\": \"07月01日 10:00\", \"BrandName\": \"Florame\"}";
    }
}
