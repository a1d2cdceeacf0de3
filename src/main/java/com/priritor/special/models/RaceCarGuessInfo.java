/*
 * Holds the guess categories and one page of guesses. Ids, type_id, odds, reward and state are all
 * strings. Callers therefore compare them as text, such as "1", rather than as numbers.
 */
package com.priritor.special.models;

import java.util.List;

/** The race-car guesses (GuessHome/guesslist): the guess categories and one page of guesses. */
public class RaceCarGuessInfo {

    private List<CategorysBean> categorys;
    private List<GuessListBean> guesslist;

    public List<CategorysBean> getCategorys() {
        return categorys;
    }

    public List<GuessListBean> getGuesslist() {
        return guesslist;
    }

    /**
     * One category, with an id and title given as text.
     */
    public static class CategorysBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /** A guess: type_id 1 reward, 2 odds, 3 prize pool; state 1 open, 2 awaiting the draw, 3 closed. */
    public static class GuessListBean {
        private String id;
        private String title;
        private String type_id;
        private String description;
        private String odds;
        /**
         * The reward total as text; it is not parsed or summed here.
         */
        private String total_reward;
        private String state;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType_id() {
            return type_id;
        }

        public String getDescription() {
            return description;
        }

        public String getOdds() {
            return odds;
        }

        public String getTotal_reward() {
            return total_reward;
        }

        public String getState() {
            return state;
        }
    }
}
