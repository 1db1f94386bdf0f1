/*
 * Declares one method, isSection, that each implementing entry answers with a boolean.
 */
package com.renberia.Adapter;

public interface Item
{
    public boolean isSection();
}
