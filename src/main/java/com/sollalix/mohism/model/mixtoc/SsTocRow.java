package com.sollalix.mohism.model.mixtoc;

/**
 * Part of a table-of-contents or chapter answer; the given code reads none of its members.
 */
public class SsTocRow
{
}
