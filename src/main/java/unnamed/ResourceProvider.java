/*
 * Measurement contract: fill positions from item sizes, report each PlacedItem's index and length,
 * and build a MeasureOutcome from items and positions.
 */
package unnamed;

public interface ResourceProvider {
    void fillPositions(int mainSize, MeasureContext context, int[] sizes, int[] positions);

    long computeCost(int mainMin, int crossMin, int mainMax, boolean prioritize);

    int getIndex(PlacedItem item);

    int getLength(PlacedItem item);

    MeasureOutcome createTrack(PlacedItem[] items, MeasureContext context, int[] positions, int mainSize, int crossSize);
}
