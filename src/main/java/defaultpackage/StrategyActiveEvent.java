package defaultpackage;

/**
 * The ad strategy became active.
 */
public class StrategyActiveEvent {
}
