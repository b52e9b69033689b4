package VelsaVel.O_other;

/**
 * One evaluation of a product, as the EvaluateList of a product detail holds it. No caller reads
 * its fields.
 */
public class EvaluateItem {
}
