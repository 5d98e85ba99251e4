/*
 * Declares no fields or methods, so it carries no data.
 */
package com.caldetro.hugemountain.model;

public class NewsBean {
}
