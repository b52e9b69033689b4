package VelsaVel;

/**
 * 个人信息
 */
public class IndividualHost {
}
