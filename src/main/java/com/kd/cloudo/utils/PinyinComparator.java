/*
 * Orders category beans for an initial-letter index: entries whose initial is "@" come first,
 * entries with "#" go last, and the rest are ordered by their initial string. Between two "#"
 * entries the full names are compared piece by piece, digits before other symbols before letters,
 * digit runs by numeric value and letters without regard to case. compare keeps its working state
 * in instance fields that the two helpers read and advance.
 */
package com.kd.cloudo.utils;

import com.kd.cloudo.bean.cloudo.CategoriesBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CategoriesBean> {

    /**
     * Names, lengths and read positions of the current "#" pair, set at the start of each compare
     * call.
     */
    private String str1, str2;
    private int len1, len2;
    private int pos1, pos2;

    @Override
    public int compare(CategoriesBean c1, CategoriesBean c2) {

        if(c1.getNameFirstLetter().equals("#") && c2.getNameFirstLetter().equals("#")){
            int cp;

            str1 = c1.getName();
            str2 = c2.getName();
            len1 = str1.length();
            len2 = str2.length();
            pos1 = pos2 = 0;
            cp = 0;
            // Walks both names in step until a difference is found or either name ends.
            while (0 == cp && pos1 < len1 && pos2 < len2) {
                char ch1 = str1.charAt(pos1);
                char ch2 = str2.charAt(pos2);

                // Character classes rank digits lowest, then other symbols, then letters, so "9x"
                // sorts before "-x" and "-x" before "ax".
                if (Character.isDigit(ch1)) {
                    cp = Character.isDigit(ch2) ? compareNumbers() : -1;
                } else if (Character.isLetter(ch1)) {
                    cp = Character.isLetter(ch2) ? compareOther(true) : 1;
                } else {
                    cp = Character.isDigit(ch2) ? 1 : Character.isLetter(ch2) ? -1 : compareOther(false);
                }
                pos1++;
                pos2++;
            }

            // Equal over the common part means the shorter name comes first, so "ab" before "abc".
            return 0 == cp ? len1 - len2 : cp;
        } else {
            // Two "@" entries are equal; otherwise c1 "@" is checked before c2 "@".
            if (c1.getNameFirstLetter().equals("@") && c2.getNameFirstLetter().equals("@")) {
                return 0;
            } else if (c1.getNameFirstLetter().equals("@") || c2.getNameFirstLetter().equals("#")) {
                return -1;
            } else if (c1.getNameFirstLetter().equals("#") || c2.getNameFirstLetter().equals("@")) {
                return 1;
            } else {
                // Both initials are ordinary, so plain String order applies, "A" before "B".
                return c1.getNameFirstLetter().compareTo(c2.getNameFirstLetter());
            }
        }

    }

    /**
     * Compares the digit runs starting at pos1 and pos2 by value: leading zeros are skipped, a run
     * with more significant digits is larger, and equal lengths are compared digit by digit, so
     * "12" beats "9".
     */
    private int compareNumbers() {
        int start1 = pos1;
        while (++pos1 < len1 && Character.isDigit(str1.charAt(pos1)));

        int fullLen1 = pos1 - start1;
        while (start1 < pos1 && str1.charAt(start1) == '0') {
            start1++;
        }

        int start2 = pos2;
        while (++pos2 < len2 && Character.isDigit(str2.charAt(pos2)));

        int fullLen2 = pos2 - start2;
        while (start2 < pos2 && str2.charAt(start2) == '0') {
            start2++;
        }

        int digitLen1 = pos1 - start1;
        int digitLen2 = pos2 - start2;
        int diffLen = digitLen1 - digitLen2;
        if (diffLen != 0)
            return diffLen;

        while (start1 < pos1) {
            diffLen = str1.charAt(start1++) - str2.charAt(start2++);
            if (diffLen != 0)
                return diffLen;
        }
        // Each scan leaves its position one past its run, and the caller's loop adds one, so
        // stepping back resumes on the first non-digit.
        pos1--;
        pos2--;

        // Equal values put the run with more leading zeros first, so "007" before "7" gives 1 - 3
        // = -2.
        return fullLen2 - fullLen1;
    }

    /**
     * Returns the difference of the current pair of characters; with letters true, a pair that
     * matches after upper-casing counts as equal, so 'a' and 'A' give 0.
     */
    private int compareOther(boolean letters) {
        char ch1 = str1.charAt(pos1);
        char ch2 = str2.charAt(pos2);
        if (ch1 == ch2)
            return 0;
        if (letters) {
            ch1 = Character.toUpperCase(ch1);
            ch2 = Character.toUpperCase(ch2);
            if (ch1 != ch2) {
                // Letters that still differ are compared in lower case, so 'a' against 'B' becomes
                // 'a' - 'b' = -1.
                ch1 = Character.toLowerCase(ch1);
                ch2 = Character.toLowerCase(ch2);
            }
        }
        return ch1 - ch2;
    }
}
