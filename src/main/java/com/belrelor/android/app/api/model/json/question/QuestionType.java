package com.belrelor.android.app.api.model.json.question;

import unnamed.StringIds;

/**
 * An enum representing a question type
 */

@Deprecated
public enum QuestionType {
    /**
     * Each type string must be unique and equal to its TypeString constant, since lookup returns
     * the first match.
     */
    MULTIPLE_CHOICE("mc", StringIds.question_type_mc),
    WORD_ANSWER("wa", StringIds.question_type_wa),
    NUMERIC_ANSWER("na", StringIds.question_type_na),
    SORTING("sort", StringIds.question_type_sort),
    MATCHING("match", StringIds.question_type_match),
    CLICK_ON_TARGET("target", StringIds.question_type_target),
    FILL_IN_THE_BLANK("fitbq", StringIds.question_type_fill_in_the_blank),
    LEARNING_TOOL("ltapp", StringIds.question_type_learning_tool),
    LONG_ANSWER("long_answer", StringIds.question_type_long_answer);

    /**
     * All values in the enum prefetched
     */
    private static final QuestionType[] all = values();

    /**
     * The question type string used by the API
     */
    private String typeString;

    /**
     * The string resource of the display name
     */
    private int displayNameResource;


    /**
     * Instantiates a question type enum (hidden)
     *
     * @param typeString question type string used by the API
     * @param displayNameResource string resource of the display name
     */
    QuestionType(String typeString, int displayNameResource) {
        this.typeString = typeString;
        this.displayNameResource= displayNameResource;
    }

    /**
     * Determines the question type for a given string
     *
     * @param typeString the question type string used by the API
     * @return the question type representing the given string (null if invalid)
     */
    public static QuestionType getQuestionType(String typeString) {

        // Scans the cached array instead of calling values() each time. A null or unknown string
        // matches nothing and gives null.
        for (QuestionType qType : all) {
            if (qType.typeString.equals(typeString)) {
                return qType;
            }
        }

        return null;
    }

    public int getDisplayNameResource() {
        return displayNameResource;
    }

    /** The type's name in the API, under the name the content tree's items read it by. */
    public String getServerName() {
        return typeString;
    }

    public String getTypeString() {
        return typeString;
    }


    /**
     * These must stay equal to the strings passed to the constants above.
     */
    public static class TypeString{
        public static final String MULTIPLE_CHOICE = "mc";
        public static final String WORD_ANSWER  = "wa";
        public static final String NUMERIC_ANSWER = "na";
        public static final String SORTING = "sort";
        public static final String MATCHING = "match";
        public static final String CLICK_ON_TARGET = "target";
        public static final String FILL_IN_THE_BLANK = "fitbq";
        public static final String LEARNING_TOOL= "ltapp";
        public static final String LONG_ANSWER= "long_answer";

    }

}
