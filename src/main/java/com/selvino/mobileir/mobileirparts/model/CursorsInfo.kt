/*
 * Groups three CursorInfo values, high, centre and low, each replaceable after construction.
 */
package com.selvino.mobileir.mobileirparts.model

class CursorsInfo(HighCursor: CursorInfo, centreCursor: CursorInfo, LowCursor: CursorInfo) {

    var HighCursor: CursorInfo = HighCursor

    var centreCursor: CursorInfo = centreCursor

    var LowCursor: CursorInfo = LowCursor
}
