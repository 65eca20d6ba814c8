// Stand-in for the Baidu map SDK's MapPoi: a clicked map place; this map shows none, so it carries nothing.
package com.baidu.mapapi.map;

public class MapPoi {
}
