/*
 * Backend replacement (see Backend): the paths of search and categories.
 *
 * Data, the "search" block of the seed:
 *   categories [{TypeCode, TypeName, ImageLight, ImageGray}]  the category list (HostTitle); icons
 *              given as paths ("/v1/Type/Icon?...") are answered with the host the request came to
 *   types      [{Code, Name, ImageSrc}]  every type; a child's Code starts with its parent's Code
 *   brands     [{BrandId, BrandName, Logo}]
 *   goods      [{GoodsId, Title, ImageSrc, SellPrice, SalesVolume, TypeCode, BrandId}]
 *   pageSize   goods per page of Search/SearchList (10 when missing)
 */
package backend;

import static backend.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

final class SearchRoutes {

    private SearchRoutes() {
    }

    static void register(Backend backend) {
        // The category list the start stores for the category screen; icon paths get this host.
        backend.route("/v1/Type/TopTypeList", call -> {
            synchronized (backend.data()) {
                JsonArray categories = block(backend).getAsJsonArray("categories").deepCopy();
                for (JsonElement category : categories) {
                    for (String key : new String[]{"ImageLight", "ImageGray"}) {
                        if (text(category, key).startsWith("/")) {
                            category.getAsJsonObject().addProperty(key, Backend.base(call) + text(category, key));
                        }
                    }
                }
                call.json(Backend.ok(categories));
            }
        });

        // One category's child types, and the brands that have goods in it.
        backend.route("/v1/Type/TypeBrandList", call -> {
            String code = call.param("typeCode", "");
            JsonObject answer = new JsonObject();
            synchronized (backend.data()) {
                JsonObject search = block(backend);
                JsonArray types = new JsonArray();
                for (JsonElement type : search.getAsJsonArray("types")) {
                    String child = text(type, "Code");
                    if (child.startsWith(code) && !child.equals(code)) {
                        types.add(type);
                    }
                }
                Set<String> brandIds = new HashSet<>();
                for (JsonElement goods : search.getAsJsonArray("goods")) {
                    if (text(goods, "TypeCode").startsWith(code)) {
                        brandIds.add(text(goods, "BrandId"));
                    }
                }
                answer.add("Types", types);
                answer.add("Brands", brands(search, brandIds));
            }
            call.json(Backend.ok(answer));
        });

        /*
         * Key and title match within the goods' titles; typeCode takes a category and everything
         * under it; brandId and stateCode are comma lists of brand ids and type codes (empty parts
         * and the text "null", which the app sends when no type is chosen, filter nothing).
         * sortMode 1 keeps the data's order, 2 sorts by price, 3 by sales; sortType 1 is
         * ascending, 0 descending. States (the types), Brands and TypeList (the categories) are
         * those of all matches.
         */
        backend.route("/v1/Search/SearchList", call -> {
            String key = call.param("Key", "").toLowerCase(Locale.ROOT);
            String title = call.param("title", "").toLowerCase(Locale.ROOT);
            String typeCode = call.param("typeCode", "");
            Set<String> brandIds = codes(call.param("brandId", ""));
            Set<String> stateCodes = codes(call.param("stateCode", ""));
            int sortMode = call.intParam("sortMode", 1);
            boolean ascending = call.intParam("sortType", 1) == 1;
            JsonObject answer = new JsonObject();
            synchronized (backend.data()) {
                JsonObject search = block(backend);
                List<JsonObject> matches = new ArrayList<>();
                for (JsonElement element : search.getAsJsonArray("goods")) {
                    JsonObject goods = element.getAsJsonObject();
                    String name = text(goods, "Title").toLowerCase(Locale.ROOT);
                    if (name.contains(key) && name.contains(title)
                            && text(goods, "TypeCode").startsWith(typeCode)
                            && (brandIds.isEmpty() || brandIds.contains(text(goods, "BrandId")))
                            && (stateCodes.isEmpty() || stateCodes.contains(text(goods, "TypeCode")))) {
                        matches.add(goods);
                    }
                }
                if (sortMode == 2 || sortMode == 3) {
                    String field = sortMode == 2 ? "SellPrice" : "SalesVolume";
                    matches.sort(Comparator.comparingDouble(goods -> goods.get(field).getAsDouble()));
                }
                if (!ascending) {
                    java.util.Collections.reverse(matches);
                }
                JsonArray all = new JsonArray();
                Set<String> typeCodes = new HashSet<>();
                Set<String> brandsFound = new HashSet<>();
                for (JsonObject goods : matches) {
                    all.add(goods);
                    typeCodes.add(text(goods, "TypeCode"));
                    brandsFound.add(text(goods, "BrandId"));
                }
                int pageSize = search.has("pageSize") ? search.get("pageSize").getAsInt() : 10;
                answer.add("List", Backend.page(all, call.intParam("PageIndex", 1), pageSize, answer));
                Map<String, JsonObject> states = new LinkedHashMap<>();
                Map<String, JsonObject> categories = new LinkedHashMap<>();
                for (JsonElement type : search.getAsJsonArray("types")) {
                    String code = text(type, "Code");
                    for (String found : typeCodes) {
                        if (found.equals(code)) {
                            states.put(code, codeName(type));
                        } else if (found.startsWith(code)) {
                            categories.put(code, codeName(type));
                        }
                    }
                }
                answer.add("States", Backend.GSON.toJsonTree(states.values()));
                answer.add("TypeList", Backend.GSON.toJsonTree(categories.values()));
                answer.add("Brands", brands(search, brandsFound));
            }
            call.json(Backend.ok(answer));
        });

        // A category icon: a plain square, red for the picked ("light") tone, grey otherwise.
        backend.route("/v1/Type/Icon", call -> {
            BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
            Color color = "light".equals(call.param("tone", "")) ? new Color(0xE8383D) : new Color(0x999999);
            for (int x = 0; x < 24; x++) {
                for (int y = 0; y < 24; y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            call.bytes("image/png", png.toByteArray());
        });
    }

    private static JsonObject block(Backend backend) {
        return backend.data().getAsJsonObject("search");
    }

    private static Set<String> codes(String list) {
        Set<String> codes = new HashSet<>(Arrays.asList(list.split(",")));
        codes.remove("");
        codes.remove("null");
        return codes;
    }

    private static JsonObject codeName(JsonElement type) {
        JsonObject state = new JsonObject();
        state.addProperty("Code", text(type, "Code"));
        state.addProperty("Name", text(type, "Name"));
        return state;
    }

    private static JsonArray brands(JsonObject search, Set<String> ids) {
        JsonArray brands = new JsonArray();
        for (JsonElement brand : search.getAsJsonArray("brands")) {
            if (ids.contains(text(brand, "BrandId"))) {
                brands.add(brand);
            }
        }
        return brands;
    }
}
