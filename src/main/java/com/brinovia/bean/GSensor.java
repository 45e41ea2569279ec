/*
 * Holds one 3-axis reading as three ints, compared and hashed as a whole.
 */
package com.brinovia.bean;

import java.io.Serializable;
import java.util.Objects;

/** A 3-axis acceleration reading in milli-g. */
public class GSensor implements Serializable {
    private int xAxis;
    private int yAxis;
    private int zAxis;

    public int getXAxis() { return xAxis; }
    public void setXAxis(int xAxis) { this.xAxis = xAxis; }
    public int getYAxis() { return yAxis; }
    public void setYAxis(int yAxis) { this.yAxis = yAxis; }
    public int getZAxis() { return zAxis; }
    public void setZAxis(int zAxis) { this.zAxis = zAxis; }

    /**
     * Two readings are equal exactly when all three axes match, the same fields hashCode combines.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GSensor)) return false;
        GSensor other = (GSensor) o;
        return xAxis == other.xAxis && yAxis == other.yAxis && zAxis == other.zAxis;
    }

    @Override
    public int hashCode() { return Objects.hash(xAxis, yAxis, zAxis); }
}
