/*
 * Gives navigator category beans the same ordering used for the index: initial "@" first, initial
 * "#" last, and other initials in String order. When both initials are "#", the names are walked
 * side by side with digits ranked before other symbols and those before letters, digit runs
 * compared as numbers and letters compared ignoring case. The current names, lengths and positions
 * live in fields that compare sets up and the two helpers read and move forward.
 */
package com.kd.cloudo.utils;

import com.kd.cloudo.bean.cloudo.navigators.NavigatorCategoriesBean;

import java.util.Comparator;

public class PinyinNavigatorComparator implements Comparator<NavigatorCategoriesBean> {

    /**
     * Working state for one "#" pair, reset at the start of each compare call.
     */
    private String str1, str2;
    private int len1, len2;
    private int pos1, pos2;

    @Override
    public int compare(NavigatorCategoriesBean c1, NavigatorCategoriesBean c2) {

        if(c1.getNameFirstLetter().equals("#") && c2.getNameFirstLetter().equals("#")){
            int cp;

            str1 = c1.getName();
            str2 = c2.getName();
            len1 = str1.length();
            len2 = str2.length();
            pos1 = pos2 = 0;
            cp = 0;
            // Stops at the first difference or when either name runs out.
            while (0 == cp && pos1 < len1 && pos2 < len2) {
                char ch1 = str1.charAt(pos1);
                char ch2 = str2.charAt(pos2);

                // A digit beats any non-digit, and a letter loses to any non-letter, e.g. "1b" <
                // "_b" < "bb".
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

            // With no difference found, length decides, e.g. "x1" before "x1y".
            return 0 == cp ? len1 - len2 : cp;
        } else {
            // Two "@" entries are equal; otherwise c1 "@" is tested before c2 "@".
            if (c1.getNameFirstLetter().equals("@") && c2.getNameFirstLetter().equals("@")) {
                return 0;
            } else if (c1.getNameFirstLetter().equals("@") || c2.getNameFirstLetter().equals("#")) {
                return -1;
            } else if (c1.getNameFirstLetter().equals("#") || c2.getNameFirstLetter().equals("@")) {
                return 1;
            } else {
                // Neither initial is special, so the initials are compared as Strings.
                return c1.getNameFirstLetter().compareTo(c2.getNameFirstLetter());
            }
        }

    }

    /**
     * Reads a whole digit run from each name, skips leading zeros and compares by count of
     * significant digits, then digit by digit, so "100" beats "99" because 3 digits beat 2.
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
        // Moves each position back onto the last digit, since the caller's loop increments both
        // positions after this returns.
        pos1--;
        pos2--;

        // Same value: more leading zeros sorts earlier, so "05" against "5" returns 1 - 2 = -1.
        return fullLen2 - fullLen1;
    }

    /**
     * Compares the characters at the current positions; letters that differ only in case give 0,
     * and any other pair returns its char difference.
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
                // Letters that still differ after upper-casing are compared in lower case, so 'Z'
                // against 'a' gives 'z' - 'a' = 25.
                ch1 = Character.toLowerCase(ch1);
                ch2 = Character.toLowerCase(ch2);
            }
        }
        return ch1 - ch2;
    }
}
