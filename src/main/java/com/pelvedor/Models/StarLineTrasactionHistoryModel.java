package com.pelvedor.Models;

/**
 * Element of a DataResponse list that no screen reads yet.
 */
public class StarLineTrasactionHistoryModel {
}
