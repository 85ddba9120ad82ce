// Stand-in for the mobile utility library's Point: a point of a thermal region, in picture
// fractions.
package com.dalsabex.mobileutility;

public class Point {
    public float x;
    public float y;
}
