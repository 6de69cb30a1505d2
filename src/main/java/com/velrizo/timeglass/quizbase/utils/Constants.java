package com.velrizo.timeglass.quizbase.utils;

import java.util.Locale;

public class Constants {
    // levels: a level needs (order * LEVEL_SIZE * LEVEL_THRESHOLD_MODIFIER - handicap) answers
    public static final int LEVEL_SIZE = 8;
    public static final double LEVEL_THRESHOLD_MODIFIER = 0.8;
    public static final int BASE_ANSWERS_HANDICAP = 3;
    public static final int EXPERT_ANSWERS_HANDICAP = 1;

    // questions open up to this many places past the level's completed count
    public static final boolean QUESTION_LOCKS_ENABLED = true;
    public static final int QUESTION_LOCKS_THRESHOLD = 3;
    public static final int QUESTION_EXPERT_LOCKS_THRESHOLD = 2;

    // answers and letter tiles
    public static final Locale ANSWER_LOCALE = Locale.ENGLISH;
    public static final String ANSWER_NORMALIZER_REGEX = "[^A-Z]";
    public static final int MAX_ANSWER_LENGTH = 10;
    public static final int ADD_EXTRA_LETTERS = 4;
    public static final boolean SHUFFLE_EXPERT = true;

    // score
    public static final int BASE_SCORE = 10;
    public static final int PERFECT_BONUS_MODIFIER = 2;
    public static final int EXPERT_BONUS_MODIFIER = 2;

    // hints
    public static final int START_HINTS = 5;
    public static final int INFO_HINT_COST = 1;
    public static final int LETTER_HINT_COST = 2;
    public static final int REMOVE_LETTERS_HINT_COST = 3;
    public static final int VIDEO_REWARD_HINTS = 3;

    // services and achievements
    public static final boolean HAS_GAME_SERVICES = true;
    public static final int NEED_DAYS_IN_A_ROW_FOR_ACHIEVEMENT = 7;
}
