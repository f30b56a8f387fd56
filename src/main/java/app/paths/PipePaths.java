/*
 * Holds a path of up to three levels, parsed from and formatted back to a "|"-separated string.
 * The constructor accepts one to three segments, and any other count leaves all levels empty.
 * setPathByIndex replaces one level and clears the deeper ones, so the hierarchy stays consistent.
 */
package app.paths;

import java.util.Arrays;
import java.util.List;

public class PipePaths {
    public String pathA;
    public String pathB;
    public String pathC;

    public PipePaths(String s) {
        // A null input becomes "", which splits to [""], so pathA ends up "". The pipe is escaped
        // because split takes a regex. Trailing empty segments are dropped, so "a||" yields size
        // 1.
        String[] split = (s != null ? s : "").split("\\|");
        List<String> list = Arrays.asList(split);
        int size = list.size();
        if (size == 1) {
            pathA = list.get(0);
            pathB = "";
            pathC = "";
        } else if (size == 2) {
            pathA = list.get(0);
            pathB = list.get(1);
            pathC = "";
        } else if (size != 3) {
            pathA = "";
            pathB = "";
            pathC = "";
        } else {
            pathA = list.get(0);
            pathB = list.get(1);
            pathC = list.get(2);
        }
    }

    /**
     * Index 1 resets B and C, index 2 resets C, and index 3 sets only C; any other index leaves
     * everything unchanged.
     */
    public void setPathByIndex(String path, int index) {
        if (index == 1) {
            pathA = path;
            pathB = "";
            pathC = "";
        } else if (index == 2) {
            pathB = path;
            pathC = "";
        } else if (index == 3) {
            pathC = path;
        }
    }

    public String getPathA() {
        return pathA;
    }

    public String getPathB() {
        return pathB;
    }

    public String getPathC() {
        return pathC;
    }

    public void setPathA(String pathA) {
        this.pathA = pathA;
    }

    public void setPathB(String pathB) {
        this.pathB = pathB;
    }

    public void setPathC(String pathC) {
        this.pathC = pathC;
    }

    @Override
    public String toString() {
        // pathA must be non-null here, since StringBuilder's String constructor rejects null; e.g.
        // A="x", B="", C="" gives "x||".
        return new StringBuilder(pathA).append("|").append(pathB).append("|").append(pathC).toString();
    }

}
