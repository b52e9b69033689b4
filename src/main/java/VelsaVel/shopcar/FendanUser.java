package VelsaVel.shopcar;

/**
 * The split order DingdanUser keeps for the current order. No caller reads its fields.
 */
public class FendanUser {
}
