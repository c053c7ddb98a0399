// Stand-in for the ad service's free-yuanbao points wall, which can't be had here: it shows no
// offers and earns nothing by itself; only a test's own call awards points.
package offerwall;

/** The points a player has earned on the wall and not yet taken into the game. */
public final class PointsWall {
    private static int points;

    private PointsWall() {
    }

    public static synchronized void award(int earned) {
        points += earned;
    }

    /** The points earned since the last call; they are then spent. */
    public static synchronized int takePoints() {
        int earned = points;
        points = 0;
        return earned;
    }
}
