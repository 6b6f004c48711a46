/*
 * Lays out up to pointCount circle centres in a honeycomb around the middle of a width by height
 * box. The constructor runs generateRounds, which seeds ring 0 with the centre and then builds
 * each further ring from the six neighbours of every point in the ring before. Near-duplicate
 * neighbours are merged through allPoints. Points of each ring are offered to validPoints, edges
 * before corners, until enough of them fit vertically; horizontal overflow is allowed, and
 * computeBounds then records how far the points reach left of 0 and right of width.
 */
package cn.albevex.read.view;

import cn.albevex.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 生成围绕圆形
 */
public class CirclePointGenerator {
    /**
     * Index n holds ring n, so getRound can read the previous ring with rounds.get(n - 1); index 0
     * holds only the centre.
     */
    private LinkedList<Round> rounds;
    /**
     * Every point generated so far, valid or not; findOrAdd searches it to merge neighbours that
     * are reached from different points.
     */
    private LinkedList<Point> allPoints;
    /**
     * The result, in the order points were accepted; it never grows past pointCount.
     */
    private LinkedList<Point> validPoints;

    public class Point {
        public int x;
        public int y;
        /**
         * The six neighbours found for this point in collectNeighbors, each either a new point or
         * the existing point it was merged into.
         */
        public List<Point> aroundPoints = new ArrayList<Point>();

        @Override
        public String toString() {
            return "Point{" +
                    "x=" + x +
                    ", y=" + y +
                    ", aroundPoints=" + aroundPoints +
                    '}';
        }
    }

    public class Round {
        public LinkedList<Point> edgePoints = new LinkedList<Point>();
        /**
         * Points whose distance from the centre is within spacing of the ring's ideal distance, as
         * decided by isOnRound.
         */
        public LinkedList<Point> cornerPoints = new LinkedList<Point>();

        @Override
        public String toString() {
            return "Round{" +
                    "edgePoints=" + edgePoints +
                    ", cornerPoints=" + cornerPoints +
                    '}';
        }
    }

    private int radius;  // 圆圈半径
    private int width;
    private int height;
    private int pointCount;
    /**
     * Degrees added to every neighbour direction in neighborAt, which rotates the whole grid.
     */
    private int startAngle;
    private int spacing;

    public CirclePointGenerator(int pointCount, int width, int height, int theta, int radius, int spacing) {
        this.pointCount = pointCount;
        this.width = width;
        this.height = height;
        this.startAngle = theta;
        this.radius = radius;
        this.spacing = spacing;
        this.allPoints = new LinkedList<Point>();
        this.validPoints = new LinkedList<Point>();
        this.rounds = new LinkedList<Round>();
        // Bounds must come after generation because they are taken from validPoints.
        generateRounds();
        computeBounds();
    }

    private void generateRounds() {
        // With no points wanted nothing is generated, and the bounds stay at 0 and width.
        if (pointCount == 0) {
            return;
        }
        // A centre that fails isValidPoint ends generation with no points at all.
        if (addCenterPoint()) { // 加中心元素
            return;
        }
        if (pointCount == 1) {
            return;
        }
        int roundIndex = 1; // 第 1 圈
        // Each pass builds the next ring and offers its edge points first, then its corner points;
        // either call stops the loop once validPoints reaches pointCount.
        while (getValidPoints().size() < pointCount) {
            Round round = getRound(roundIndex);
            if (addPoints(round.edgePoints)) {
                break;
            }
            if (addPoints(round.cornerPoints)) {
                break;
            }
            roundIndex++;
        }
    }

    public LinkedList<Point> getValidPoints() {
        return validPoints;
    }

    private int minX, maxX;

    /**
     * left starts at 0 and the right edge starts at width, so minX is never above 0 and maxX is
     * never below width. Example: width 200, radius 10 and points at x = -20 and 215 give minX -30
     * and maxX 225.
     */
    private void computeBounds() {
        int newWidth = width;
        int left = 0;
        for (Point validPoint : validPoints) {
            //  需要动画而不改变容器尺寸的情况下, 外层会摆不下. 得让 Left 为负数
            left = Math.min(left, validPoint.x - radius);
            newWidth = Math.max(newWidth, validPoint.x + radius);
        }
        LogUtil.debug("ReadTag", "adaptWidth: left=" + left);
        minX = left;
        maxX = newWidth;
    }

    public int getMinX() {
        return minX;
    }

    public int getMaxX() {
        return maxX;
    }

    /**
     * 往validPoints里添加有效元素直到满 pointCount 个
     *
     * @param aPoints
     * @return 是否取满
     */
    private boolean addPoints(List<Point> aPoints) {
        boolean enough = false; // 是否已经取够
        for (Point point : aPoints) {
            if (!isValidPoint(point)) {
                continue;
            }
            validPoints.add(point);
            // Points in the list after the one that fills the quota are never examined.
            if (validPoints.size() >= pointCount) {
                enough = true;
                break;
            }
        }
        return enough;
    }

    /**
     * 添加中心点
     *
     * @return 中心点是否无效
     */
    private boolean addCenterPoint() {
        // 中间点, 加入 allPoints 和 第0圈的角点
        Point centerPoint = new Point();
        // Integer division, so a width of 201 puts the centre at x = 100.
        centerPoint.x = width / 2;
        centerPoint.y = height / 2;
        // 第0圈
        allPoints.add(centerPoint);
        Round round = new Round();
        round.cornerPoints.add(centerPoint);
        this.rounds.add(round);
        if (isValidPoint(centerPoint)) {
            // 中间点有效, 加入有效点
            validPoints.add(centerPoint);
            return false;
        } else {
            LogUtil.warn("ReadTag", "addCenterPoint: centerPoint is not valid");
            return true;
        }
    }

    private Round getRound(int roundIndex) {
        Round round = new Round();
        // Needs rings 0 to roundIndex - 1 to exist already, which holds because generateRounds
        // asks for rings in increasing order.
        Round lastRound = this.rounds.get(roundIndex - 1);
        // 遍历上一圈边角和边的所有元素, 计算相邻点, 加入本圈, 注意去重
        collectNeighbors(roundIndex, round, lastRound.edgePoints);
        collectNeighbors(roundIndex, round, lastRound.cornerPoints);
        this.rounds.add(round);
        LogUtil.debug("ReadTag", "getRound: round " + roundIndex + " = " + round);
        return round;
    }

    private void collectNeighbors(int roundIndex, Round round, List<Point> lastRoundPoints) {
        // 遍历上一圈边和角的所有元素, 计算相邻的6个点, 加入本圈, 注意去重
        for (Point point : lastRoundPoints) {
            // Six directions 60 degrees apart give the hexagonal packing, each one step of 2 *
            // radius + spacing away from the source point.
            for (int angle = 0; angle < 6; angle++) {
                Point neighborPoint = neighborAt(point, angle);
                // Neighbours computed from different points land on the same spot only up to
                // truncation error, so findOrAdd matches anything closer than radius.
                Point addedPoint = findOrAdd(neighborPoint);
                point.aroundPoints.add(addedPoint);
                // Point does not override equals, so this is an identity check: it is true only
                // when findOrAdd found no existing point and returned the new one. Adding the
                // point to allPoints at once lets later neighbours in the same pass merge into it.
                if (addedPoint.equals(neighborPoint)) {
                    // 没有重复项被添加进入, 需要计算.
                    allPoints.add(neighborPoint);
                    // Example with radius 10, spacing 4, step 24 and start angle 0: from ring-1
                    // point (124, 50) around centre (100, 50), angle 0 gives (148, 50) at distance
                    // 48, exactly ring 2, so it is a corner; angle 1 gives (136, 29) at about
                    // 41.7, more than 4 off, so it is an edge.
                    if (isOnRound(neighborPoint, roundIndex)) {
                        // 是角元素
                        round.cornerPoints.add(neighborPoint);
                    } else {
                        // 是边元素
                        round.edgePoints.add(neighborPoint);
                    }
                }
            }
        }
    }

    /**
     * 判断一个点是否在第 roundIndex 圈上
     */
    private boolean isOnRound(Point neighborPoint, int roundIndex) {
        double x = Math.pow(neighborPoint.x - width / 2, 2);
        double y = Math.pow(neighborPoint.y - height / 2, 2);
        double distance = Math.sqrt(x + y);
        int delta = radius * 2 + spacing;
        // With step 24 and spacing 4, ring 1 accepts distances strictly between 20 and 28, so all
        // six first neighbours of the centre become corners.
        return Math.abs(delta * roundIndex - distance) < spacing;
    }


    /**
     * 找到相同 Point 返回已存在元素, 或直接把 Point 返回
     */
    private Point findOrAdd(Point neighborPoint) {
        for (Point point : allPoints) {
            double x = Math.pow(point.x - neighborPoint.x, 2);
            double y = Math.pow(point.y - neighborPoint.y, 2);
            double distance = Math.sqrt(x + y);
            // The first match in allPoints order wins, and this threshold merges any two points
            // closer than one radius, not only exact duplicates.
            if (distance < radius) {
                return point;
            }
        }
        return neighborPoint;
    }

    /**
     * 内环第1点(参数angle=0), 以及每逆时针60度的点,
     * 参数angel = 0,1,2,3,4,5
     */
    private Point neighborAt(Point point, int angle) {
        angle = angle % 6;
        Point neighborPoint = new Point();

        double theta = Math.PI * (angle * 60 + startAngle) / 180;
        // The int cast truncates toward zero, so coordinates can be a pixel off the exact grid.
        neighborPoint.x = (int) (point.x + (2 * radius + spacing) * Math.cos(theta));
        // y is subtracted because screen y grows downward, which makes increasing angles turn
        // counter-clockwise as drawn.
        neighborPoint.y = (int) (point.y - (2 * radius + spacing) * Math.sin(theta));
        return neighborPoint;
    }

    private boolean isValidPoint(Point point) {
        // 坐标完全位于容器内的才算有效
        boolean valid = (point.y - radius - spacing > 0 && point.y + radius + spacing < height);
        return valid;
    }
}
