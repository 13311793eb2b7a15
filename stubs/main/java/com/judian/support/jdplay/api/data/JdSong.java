// Stand-in for the JdPlay speaker SDK (proprietary, not served): a song of a speaker's play list.
package com.judian.support.jdplay.api.data;

/** Play-list entries come from a speaker; with none connected there are none, so no member is read. */
public class JdSong {
}
