package com.garlavia;

public class Util {
    // A random int from min to max, both included.
    public static int randomWithRange(int min, int max) {
        return min + (int) (Math.random() * (max - min + 1));
    }
}
