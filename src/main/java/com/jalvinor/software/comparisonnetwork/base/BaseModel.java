package com.jalvinor.software.comparisonnetwork.base;

/**
 * Model层
 */
public interface BaseModel {

}
