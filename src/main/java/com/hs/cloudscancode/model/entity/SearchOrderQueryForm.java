package com.hs.cloudscancode.model.entity;

/**
 * Order-query filter parsed with fastjson from the "arg" extra and handed to OrderQueryAPI.
 * No field of it is read.
 */
public class SearchOrderQueryForm {
}
