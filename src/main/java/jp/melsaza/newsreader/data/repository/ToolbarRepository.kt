/*
 * Declares ToolbarRepository as an empty class with no constructor parameters or members.
 */
package jp.melsaza.newsreader.data.repository

class ToolbarRepository
