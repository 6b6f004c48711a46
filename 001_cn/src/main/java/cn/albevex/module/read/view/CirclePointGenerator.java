/*
 * Places count points on a hexagonal lattice that grows ring by ring from the center of a width by
 * height area, and keeps only points that fit vertically. The constructor runs generateRounds,
 * which seeds ring 0 with the center point. buildRound then expands every point of the previous
 * ring into six neighbours: computePoint finds each neighbour, findNearbyPoint drops repeats
 * already in the shared points list, and isOnRing files new points as corners or edges. adaptWidth
 * then derives the horizontal bounds of the accepted points, which getLeft and getRight return.
 */
package cn.albevex.module.read.view;

import cn.albevex.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 按六边形环由中心向外生成互不重叠的点
 */
public class CirclePointGenerator {

    /**
     * 数量
     */
    private int count;

    /**
     * Used by computePoint as an angle offset in degrees that rotates the whole lattice.
     */
    private int radius;

    private int width;

    private int height;

    /**
     * Neighbouring lattice points sit 2 * pointSize + spacing apart.
     */
    private int pointSize;

    /**
     * Every lattice point created so far, accepted or not, so that each site is made only once.
     */
    private LinkedList<Point2> points;

    private int spacing;

    /**
     * Accepted points in order: the center, then for each ring its edge points before its corner
     * points; never more than count.
     */
    private LinkedList<Point2> validPoints;    // 有效点

    /**
     * Index n holds ring n, with the center alone as ring 0, so buildRound(n) reads index n - 1.
     */
    private LinkedList<Round> rounds;

    public CirclePointGenerator(int count, int width, int height, int radius, int pointSize, int spacing) {
        this.count = count;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.pointSize = pointSize;
        this.spacing = spacing;

        points = new LinkedList<>();
        validPoints = new LinkedList<>();
        rounds = new LinkedList<>();

        generateRounds();   // 生成所有的环
        adaptWidth();       // 提供左右的边界
    }

    /**
     * 点
     */
    public class Point2 {
        public int x;
        public int y;

        /**
         * 周围的点
         */
        public List<Point2> aroundPoints = new ArrayList<>();


        @Override
        public String toString() {
            return "Point{" +
                    "x=" + x +
                    ", y=" + y +
                    ", aroundPoints=" + aroundPoints +
                    '}';
        }
    }

    /**
     * 轮
     */
    public class Round {

        /**
         * 边缘点
         */
        public LinkedList<Point2> edgePoints;

        /**
         * 顶点
         */
        public LinkedList<Point2> cornerPoints;

        public Round() {
            edgePoints = new LinkedList<>();
            cornerPoints = new LinkedList<>();
        }

        @Override
        public String toString() {
            return "Round{" +
                    "edgePoints=" + edgePoints +
                    ", cornerPoints=" + cornerPoints +
                    '}';
        }
    }


    /**
     * Returns true when the center fails the height check, which makes generateRounds stop with no
     * accepted points.
     */
    private boolean addCenterPoint() {
        Point2 centerPoint = new Point2();

        centerPoint.x = width / 2;
        centerPoint.y = height / 2;

        points.add(centerPoint);

        Round round = new Round();
        round.cornerPoints.add(centerPoint);        // 添加中心点到Round中

        rounds.add(round);

        if (isValidPoint(centerPoint)) {
            validPoints.add(centerPoint);
        } else {
            LogUtil.error("ReadTag", "addCenterPoint: centerPoint is not valid");
            return true;
        }
        return false;
    }

    /**
     * 生成所有的环
     */
    private void generateRounds() {

        if (count == 0) {
            return;
        }

        // 添加中心点
        boolean shouldReturn = addCenterPoint();

        if (shouldReturn) {
            return;
        }

        if (count == 1) {
            return;
        }

        int round = 1;      // 表示第一轮生成点
        // The loop can end part-way through a ring, as soon as addValidPoints reports that the
        // target is reached.
        while (validPoints.size() < count) {

            Round roundPoints = buildRound(round);

            boolean valid = addValidPoints(roundPoints.edgePoints);     // 添加有效点
            if (valid) {
                return;
            }

            valid = addValidPoints(roundPoints.cornerPoints);               // 添加有效点
            if (valid) {
                return;
            } else {
                round++;
            }
        }
    }

    /**
     * 添加有效点
     *
     * @param list 待检查的点
     * @return 有效点数量已达到目标数量时返回 true
     */
    private boolean addValidPoints(List<Point2> list) {

        // 判断当前的点是否在范围内
        for (Point2 point2 : list) {
            if (isValidPoint(point2)) {
                validPoints.add(point2);

                if (validPoints.size() >= count) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 计算所有有效点的左右边界
     */
    private void adaptWidth() {
        // Starting at 0 and width keeps the bounds outside the visible area; a point at x = -150
        // with pointSize 80 gives left -230.
        int left = 0;
        int right = width;

        for (Point2 p : validPoints) {
            left = Math.min(left, p.x - pointSize);
            right = Math.max(right, p.x + pointSize);
        }
        LogUtil.d("ReadTag", "adaptWidth: left=" + left);
        this.left = left;
        this.right = right;
    }

    /**
     * 判断点是否在有效范围内
     */
    private boolean isValidPoint(Point2 point2) {
        // Only vertical room is checked, so x may fall outside 0..width. For height 800, pointSize
        // 80 and spacing 10, y must lie strictly between 90 and 710.
        return point2.y - pointSize - spacing > 0
                && point2.y + pointSize + spacing < height;
    }

    /**
     * 根据上一轮的点生成新的一轮，并将新生成的点加入到points中
     *
     * @param round 轮的位置
     * @return 新生成的轮
     */
    private Round buildRound(int round) {

        Round newRound = new Round();

        Round roundTemp = rounds.get(round - 1);

        // 获取边缘的点并添加到points中
        LinkedList<Point2> edgePoints = roundTemp.edgePoints;
        collectAroundPoints(round, newRound, edgePoints);

        // 获取顶点
        LinkedList<Point2> cornerPoints = roundTemp.cornerPoints;
        collectAroundPoints(round, newRound, cornerPoints);

        rounds.add(newRound);

        LogUtil.d("ReadTag", "getRound: round " + round + " = " + newRound);
        return newRound;
    }


    /**
     * 用来判断当前点是否与其他点重合
     */
    private Point2 findNearbyPoint(Point2 curr) {
        for (Point2 p : points) {
            // Anything closer than pointSize is the same lattice site reached again, off only by
            // integer truncation.
            double distance = Math.sqrt(Math.pow((p.x - curr.x), 2) + Math.pow((p.y - curr.y), 2));
            if (distance < pointSize) {
                return p;   // 是重合点，返回已有点
            }
        }
        return curr;       // 没有重合点就返回当前点
    }

    /**
     * 用来判断当前点是否在环上
     *
     * @param round  当前的环
     * @param point2 点
     */
    private boolean isOnRing(Point2 point2, int round) {
        double subX = Math.pow(point2.x - width / 2, 2);
        double subY = Math.pow(point2.y - height / 2, 2);
        double diff = Math.sqrt(subX + subY);
        // Ring n's corners lie n steps from the center and its edge points lie closer, so a
        // distance within spacing of n steps marks a corner.
        return Math.abs(round * (pointSize * 2 + spacing) - diff) < spacing;
    }

    /**
     * 根据当前的点，计算targetIndex所在的点:
     * 将 {@code point2} 所在的坐标抽离成原点,使用极坐标的方式
     */
    private Point2 computePoint(Point2 point2, int index) {

        // 对index进行取模,计算当前点在当前环中的位置
        int targetIndex = index % 6;
        Point2 newPoint2 = new Point2();

        // Example with radius 0, pointSize 40 and spacing 10: the step is 90, index 0 gives (x +
        // 90, y), and index 1 at 60 degrees gives (x + 45, y - 78). y is subtracted because screen
        // y grows downward.
        double beta = Math.PI * (radius + targetIndex * 60) / 180.0;

        newPoint2.x = (int) (point2.x + (pointSize * 2 + spacing) * Math.cos(beta));
        newPoint2.y = (int) (point2.y - (pointSize * 2 + spacing) * Math.sin(beta));

        return newPoint2;
    }

    /**
     * 计算 list 中每个点周围的六个点，并将新点分为顶点或边缘点加入到 round 中
     *
     * @param currRound 当前轮的位置
     * @param round     当前轮，新点添加到其中
     * @param list      上一轮的顶点或者边缘点
     */
    private void collectAroundPoints(int currRound, Round round, List<Point2> list) {

        for (Point2 p : list) {
            for (int i = 0; i < 6; i++) {
                // 根据当前有效的点
                Point2 point2 = computePoint(p, i);
                // 用来判断当前的点是否重合
                Point2 aroundPoint = findNearbyPoint(point2);

                // 记录 p 周围的点
                p.aroundPoints.add(aroundPoint);

                // 重合点的话不添加到 points 中
                if (aroundPoint.equals(point2)) {
                    // findNearbyPoint returns its argument only when no nearby point exists, and
                    // Point2 keeps identity equals, so only new points reach here. Adding them at
                    // once lets later neighbours in the same ring match them.
                    points.add(point2);

                    if (isOnRing(point2, currRound)) {
                        round.cornerPoints.add(point2);         // 顶点
                    } else {
                        round.edgePoints.add(point2);           // 边缘点
                    }
                }
            }
        }
    }

    private int left;

    private int right;

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public LinkedList<Point2> getPoints() {
        return validPoints;
    }
}
