package adapter.Individual;

/**
 * Named only as a field type in SelectNewActivity; declares no members and extends no adapter
 * base class.
 */
public class CustomFragPagerAdapter {
}
