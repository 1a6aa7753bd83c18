/*
 * Two layouts for a list screen: a grid of columns or a single list.
 */
package com.fenvolia.common.viewmodel

enum class ListMode {
    Grid, List
}
