package hls;

import source.TrackGroupList;

/** Stand-in for Media3's HlsSampleStreamWrapper. */
public class SampleStreamHolder {
    public TrackGroupList trackGroups;

    public void assertPrepared() {
    }
}
