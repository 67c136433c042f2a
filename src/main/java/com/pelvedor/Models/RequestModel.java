/*
 * Wraps one OpenGameBetDatails, which can be set but not read back through this class.
 */
package com.pelvedor.Models;

public class RequestModel {
    OpenGameBetDatails openGameBetDatails;

    public void setOpenGameBetDatails(OpenGameBetDatails openGameBetDatails) {
        this.openGameBetDatails = openGameBetDatails;
    }
}
