/*
 * Mutable holder for one chart: a grade number, minimum, maximum and total scores as BigDecimal,
 * and two GradeData lists. The no-argument constructor starts all three scores at zero. The full
 * constructor sets grade, minimum, maximum and both lists but leaves totalScore at zero, so
 * callers set the total separately. Nothing here computes or checks values, so keeping the minimum
 * at or below the maximum and keeping the total in line with the lists is up to callers.
 */
package com.bytedance.bdtracker;

import com.obraren.jdd.entity.GradeData;

import java.math.BigDecimal;
import java.util.List;

public class ChartDataSet {

    private int grade;

    private BigDecimal minScore = new BigDecimal(0);

    private BigDecimal maxScore = new BigDecimal(0);

    private BigDecimal totalScore = new BigDecimal(0);

    private List<GradeData> gradeList;

    private List<GradeData> secondGradeList;

    public ChartDataSet() {
    }

    /**
     * Passing null for a score stores null in place of the zero default.
     */
    public ChartDataSet(int grade, BigDecimal minScore, BigDecimal maxScore, List<GradeData> gradeList, List<GradeData> secondGradeList) {
        this.grade = grade;
        this.minScore = minScore;
        this.maxScore = maxScore;
        this.gradeList = gradeList;
        this.secondGradeList = secondGradeList;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public BigDecimal getMinScore() {
        return minScore;
    }

    public void setMinScore(BigDecimal minScore) {
        this.minScore = minScore;
    }

    public BigDecimal getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(BigDecimal maxScore) {
        this.maxScore = maxScore;
    }

    public List<GradeData> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<GradeData> gradeList) {
        this.gradeList = gradeList;
    }

    public List<GradeData> getSecondGradeList() {
        return secondGradeList;
    }

    public void setSecondGradeList(List<GradeData> secondGradeList) {
        this.secondGradeList = secondGradeList;
    }

    public BigDecimal getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(BigDecimal totalScore) {
        this.totalScore = totalScore;
    }
}
