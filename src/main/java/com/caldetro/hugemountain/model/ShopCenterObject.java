/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.caldetro.hugemountain.model;

public class ShopCenterObject {

}
