package com.sc.jianlitea.utils;

/**
 * Answers position questions for page decoration: last line, last row and last column.
 */
public interface PageDecorationLastJudge {
    /**
     * @param position position
     * @return true: last line
     */
    boolean isPageLast(int position);


    /**
     * @param itemPosition spanIndex
     * @return true: last row
     */
    boolean isLastRow(int itemPosition);

    /**
     * @param itemPos spanIndex
     * @return true: last column
     */
    boolean isLastColumn(int itemPos);

}
