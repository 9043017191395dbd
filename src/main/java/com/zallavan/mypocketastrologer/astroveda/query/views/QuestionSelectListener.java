package com.zallavan.mypocketastrologer.astroveda.query.views;

/**
 * Hears the question picked in WhatToaskPopUp.
 */
public interface QuestionSelectListener {
    void onQuestionSelected(String question);
}
