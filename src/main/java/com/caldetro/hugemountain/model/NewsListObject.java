/*
 * Pairs a Meta header with a list of NewsBean entries.
 */
package com.caldetro.hugemountain.model;

import java.util.ArrayList;

public class NewsListObject {

    public Meta meta;
    public ArrayList<NewsBean> response;
}
