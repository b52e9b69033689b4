package VelsaVel.O_other;

/**
 * 评价
 */
public class EvaluateItem {
}
