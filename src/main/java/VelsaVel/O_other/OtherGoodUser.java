package VelsaVel.O_other;

/**
 * An item of SelectClassUser's List; nothing reads its fields, so it declares none.
 */
public class OtherGoodUser {
}
