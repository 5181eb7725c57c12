/*
 * Holds per-channel state carried from one waveform chunk to the next: up to five carried-over
 * samples with their count and flag, the previous chunk's edge count, and three edge-state bytes.
 * getWfmChunkInfo maps a channel ID to one of eight lazily created static instances, so all
 * callers passing the same ID share one object. resetChunkInfo restores most fields to their
 * defaults, while refreshBuffer clears only the samples.
 */
package tek.apps.dso.dvi.wam.util;

/**
 * Per-channel state carried between waveform chunks.
*****************************************************************************/
public class WfmChunkInfo{
	/**
	 * Instances for IDs 15 to 18, created on first lookup; they are public, so other code can also
	 * replace or clear them.
	 */
	public static	WfmChunkInfo ChannelOne		 = null;
	public static	WfmChunkInfo ChannelTwo		 = null;
	public static	WfmChunkInfo ChannelThree	 = null;
	public static	WfmChunkInfo ChannelFour	 = null;
	
	/**
	 * Instances for IDs 22 to 25, created the same way.
	 */
	public static	WfmChunkInfo REfChannelOne		= null;
	public static	WfmChunkInfo REfChanneltwo	= null;
	public static	WfmChunkInfo REfChannelthree	= null;
	public static	WfmChunkInfo REfChannelfour	= null;


	
	/* To hold samples df extraction */
	private short carryOverSize = 0;
	/**
	 * Fixed at five slots regardless of carryOverSize.
	 */
	private short[] cOverBuffer = new short[5];
	private int numEdgesInPreviousChunk = 0;
	/**
	 * All three edge states start at 1.
	 */
	private byte edgeState = 1;
	private boolean carryoverFlag= false;
	private byte edgeTwoState = 1;
	private byte edgeThreeState = 1;

	/**
	 * Returns the live array, not a copy, so writes by the caller change this object's state.
	 */
	public short[] getCarryOverBuffer() {
		return cOverBuffer;
	}

	public boolean getCarryoverFlag() {
		return carryoverFlag;
	}

	public short getCarryOverSize() {
		return carryOverSize;
	}

	public byte getEdgeState() {
		return edgeState;
	}

	public byte getEdgeThreeState() {
		return edgeThreeState;
	}

	public byte getEdgeTwoState() {
		return edgeTwoState;
	}

	public int getNumEdgesInPreviousChunk() {
		return numEdgesInPreviousChunk;
	}

	/**
	 * Any ID outside the eight cases, such as 19 or 0, matches no case and returns null.
	 */
	public static WfmChunkInfo getWfmChunkInfo(byte channelId) {
		WfmChunkInfo wfmChunkInfo = null ;
		switch ( channelId ) {

			case  15 :
				if ( null ==   ChannelOne) {

					ChannelOne = new  WfmChunkInfo();
				}

				wfmChunkInfo = ChannelOne;
				break;
			case  16 :
				if ( null ==   ChannelTwo) {

					ChannelTwo = new  WfmChunkInfo();
				}

				wfmChunkInfo = ChannelTwo;
				break;
			case  17 :
				if ( null ==   ChannelThree) {

					ChannelThree = new  WfmChunkInfo();
				}

				wfmChunkInfo = ChannelThree;
				break;
			case  18 :
				if ( null ==   ChannelFour) {

					ChannelFour = new  WfmChunkInfo();
				}

				wfmChunkInfo = ChannelFour;
				break;
			case  22 :
				if ( null ==   REfChannelOne) {

					REfChannelOne = new  WfmChunkInfo();
				}

				wfmChunkInfo = REfChannelOne;
				break;
			case  23 :
				if ( null ==   REfChanneltwo) {

					REfChanneltwo = new  WfmChunkInfo();
				}

				wfmChunkInfo = REfChanneltwo;
				break;
			case  24 :
				if ( null ==   REfChannelthree) {

					REfChannelthree = new  WfmChunkInfo();
				}

				wfmChunkInfo = REfChannelthree;
				break;
			case  25 :
				if ( null ==   REfChannelfour ) {

					REfChannelfour = new  WfmChunkInfo();
				}

				wfmChunkInfo = REfChannelfour ;
				break;
			}

		return  wfmChunkInfo;
	}

	/**
	 * Zeros the five samples but leaves carryOverSize and carryoverFlag unchanged, unlike
	 * resetChunkInfo.
	 */
	public void refreshBuffer() {
		// clear the buffer
		for ( int i = 0; i < 5; i++ ){
			cOverBuffer[i] = 0;}
	}

	/**
	 * Restores size, samples, edge count, edgeState and flag to their initial values; edgeTwoState
	 * and edgeThreeState keep their current values.
	 */
	public void resetChunkInfo() {
		carryOverSize = 0;
		for ( int i = 0; i < 5; i++ ){
			cOverBuffer[i] = 0;}
		numEdgesInPreviousChunk = 0;
		edgeState = 1;
		carryoverFlag = false;

	}

	/**
	 * Index must be 0 to 4; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public void setCarryOverBuffer(int index, short value) {
		cOverBuffer[index] =value;
	}

	public void setCarryoverFlag(boolean b) {
		carryoverFlag = b;
	}

	public void setCarryOverSize(short size) {
		carryOverSize = size;
	}

	public void setEdgeState(byte b) {
		edgeState = b;
	}

	public void setEdgeThreeState(byte b) {
		edgeThreeState = b;
	}

	public void setEdgeTwoState(byte b) {
		edgeTwoState = b;
	}

	/**
	 * Stored as given; the value is kept for the next chunk until resetChunkInfo sets it back to
	 * 0.
	 */
	public void setNumEdgesInPreviousChunk(int num) {
		numEdgesInPreviousChunk = num;
	}

}
