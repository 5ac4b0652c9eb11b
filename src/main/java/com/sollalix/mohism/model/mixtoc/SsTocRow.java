package com.sollalix.mohism.model.mixtoc;

/**
 * Part of a table-of-contents or chapter answer; the app reads none of its members.
 */
public class SsTocRow
{
}
