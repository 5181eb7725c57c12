/*
 * Counts hits of the fast acquisition hit matrix that land inside a three-part eye mask, keeping
 * per-region counts and the position of each hit. Callers set the top, center and bottom mask
 * arrays, then call execute. execute clears old results, turns the mask corner values into matrix
 * indices with the current scale and offset, and scans the matrix. The center mask is a rectangle
 * with a triangle above and below it; the triangles are tested with edge line equations built in
 * initialize.
 */
package tek.apps.dso.dvi.meas.algo;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.FastAcqDataInterface;

/**
 * Counts the hits of the fast acquisition hit matrix that fall inside the eye mask.
 */

public class EyeViolation {

	/**
	 * Indexed [row][column]. Rows come from the mask's time values and columns from its voltage
	 * values; any entry above zero is a hit.
	 */
	private long[][] hitMatrix						=	null;	
	private double[] topMask						=	null; 
	private double[] centerMask						=	null;  
	private double[] bottomMask						=	null;
	/**
	 * Upper (0) and lower (1) center triangle vertices as column,row pairs: elements 0-1, 2-3 and
	 * 4-5 are P0, P1 and P2.
	 */
	private double[][] triangle						=	null;
	/**
	 * Slope and intercept of each triangle edge, as y = m*x + b; rows 0-2 hold the upper triangle,
	 * 3-5 the lower.
	 */
	private double[][] lineMC						=	null;	
	private double[] leftRectangle					=	null;
	private double[] centerRectangle				=	null;
	private double[] rightRectangle					=	null;
	private double voltOffset						=	0;  
	private double voltScale						=	0;  
	private double timeOffset						=	0;  
	private double timeScale						= 	0;
	private boolean isViolationOccur				= 	false;
	private int totalHit							= 	0;
	private int bottomHit							= 	0;
	private int middleHit							= 	0;
	private int topHit								= 	0;
	/**
	 * Row and column of each counted hit, in count order; the arrays can be longer than the count,
	 * so use getTotalHit for the valid length.
	 */
	private int[] failHitX							= 	null;
	private int[] failHitY							= 	null;

	public EyeViolation()
	{	
		initializeArray();
	}
	
	/**
	 * Only rows from the bottom mask's start time up to, but not including, its end time are
	 * scanned, across columns 0-199.
	 */
	private int calculateViolation()
	{
		int iXStartPoint = 0;
		int iXStopPoint = 200;
		int i,j;
		
		int iYStartPoint = (int)Math.round(leftRectangle[1]);
		int iYStopPoint = (int)Math.round(leftRectangle[3]);
		
		for(i=iYStartPoint; i<iYStopPoint; i++)
		{
			for(j=iXStartPoint; j<iXStopPoint; j++)
			{
				// Columns are classed in order: bottom region at or left of the bottom edge, then
				// the center band, then top region from the top edge on; columns between bands are
				// ignored. In the center band, rows above the rectangle must pass the upper
				// triangle test, rows inside it count directly, and rows below must pass the lower
				// triangle test.
				if(hitMatrix[i][j] > 0)
				{
					//Bottom left region
					if(j <= leftRectangle[2])
					{
						bottomHit++;
						// The running total, which already includes this hit, is its 1-based slot
						// in the fail arrays.
						setFailData(topHit + middleHit + bottomHit,i,j);
					}
					//middle region
					else if ((j >= centerRectangle[0]) && (j <= centerRectangle[2]))
					{
						//top triangle
						if((i < (centerRectangle[1])) && (i > (triangle[0][1] - 1)))
						{
							if(pointInsideTriangle(0,j,i))
							{
								middleHit++;
								setFailData(topHit + middleHit + bottomHit,i,j);
							}
						}
						else if((i <= centerRectangle[3]) && (i >= centerRectangle[1]))
						{
							//center rectangle
							middleHit++;
							setFailData(topHit + middleHit + bottomHit,i,j);
						}
						else if((i > centerRectangle[3]) && (i < (triangle[1][5] + 1)))
						{
							//bottom triangle
							if(pointInsideTriangle(1,j,i))
							{
								middleHit++;
								setFailData(topHit + middleHit + bottomHit,i,j);
							}
						}
					}
					//top right region
					else if(j >= rightRectangle[0])
					{
						topHit++;
						setFailData(topHit + middleHit + bottomHit,i,j);
					}				
				}				
			} 
		}
		
		return (topHit + middleHit + bottomHit) ;
	}
	/**
	 * Earlier results are cleared first; with no hits, the flag and totalHit keep their reset
	 * values.
	 */
	public final void execute()
	{
		resetAll();
		initialize();
		int hitCount=calculateViolation();
		if(hitCount>0)
		{
			isViolationOccur=true;
			totalHit=hitCount;
		}
	}
	public int getBottomHit() {
		return bottomHit;
	}
	public int[] getFailDataX()
	{
		return failHitX;
	}
	public int[] getFailDataY()
	{
		return failHitY;
	}
	public int getMiddleHit() {
		return middleHit;
	}
	public double getTimeOffset() {
		return timeOffset;
	}
	public double getTimeScale() {
		return timeScale;
	}
	public int getTopHit() {
		return topHit;
	}
	public int getTotalHit() {
		return totalHit;
	}

	public double getVoltOffset() {
		return voltOffset;
	}

	public double getVoltScale() {
		return voltScale;
	}


	private void initialize()
	{
		failHitX				=	new int[100];
		failHitY				=	new int[100];
		
		FastAcqDataInterface dataSource =		DVIApp.getApplication().getDataRepository().getFastAcqData();		
		hitMatrix				= 		dataSource.getData1();
		voltScale				= 		dataSource.getVoltageScale1();
		voltOffset				= 		dataSource.getVoltageOffset1();
		timeScale				= 		dataSource.getTimeScale1();
		timeOffset				= 		dataSource.getTimeOffset1();
		leftRectangle[0]		=		0;
		// Each value becomes an index by (value - offset) / scale. Even elements are times and
		// give rows; odd elements are voltages and give columns.
		leftRectangle[1]		=		(bottomMask[0]-timeOffset) /timeScale;
		// Column bounds round up, so 0.1 V with offset 0 and scale 0.003 gives 33.3, which becomes
		// column 34.
		leftRectangle[2]		=		Math.ceil((bottomMask[5]-voltOffset)/voltScale);
		leftRectangle[3]		=		(bottomMask[4]-timeOffset)/timeScale;
		rightRectangle[0]		=		Math.ceil((topMask[3]-voltOffset)/voltScale);
		rightRectangle[1]		=		(topMask[2]-timeOffset)/timeScale;
		rightRectangle[2]		=		199;
		rightRectangle[3]		=		(topMask[6]-timeOffset)/timeScale;
		centerRectangle[0]		=		Math.ceil((centerMask[11]-voltOffset)/voltScale);
		centerRectangle[1]		=		(centerMask[10]-timeOffset)/timeScale;
		centerRectangle[2]		=		Math.ceil((centerMask[5]-voltOffset)/voltScale);
		centerRectangle[3]		=		(centerMask[4]-timeOffset)/timeScale;
		// The upper triangle's P2 and the lower triangle's P1 use the same values as the center
		// rectangle's corners.
		triangle[0][0]			=		(centerMask[1]-voltOffset)/voltScale;
		triangle[0][1]			=		(centerMask[0]-timeOffset)/timeScale;
		triangle[0][2]			=		(centerMask[3]-voltOffset)/voltScale;
		triangle[0][3]			=		(centerMask[2]-timeOffset)/timeScale;
		triangle[0][4]			=		(centerMask[11]-voltOffset)/voltScale;
		triangle[0][5]			=		(centerMask[10]-timeOffset)/timeScale;
		triangle[1][0]			=		(centerMask[9]-voltOffset)/voltScale;
		triangle[1][1]			=		(centerMask[8]-timeOffset)/timeScale;
		triangle[1][2]			=		(centerMask[5]-voltOffset)/voltScale;
		triangle[1][3]			=		(centerMask[4]-timeOffset)/timeScale;
		triangle[1][4]			=		(centerMask[7]-voltOffset)/voltScale;
		triangle[1][5]			=		(centerMask[6]-timeOffset)/timeScale;
		// m = (y1 - y0) / (x1 - x0) and b = y0 - m*x0. Edge 0 joins P0-P1, edge 1 P1-P2, edge 2
		// P0-P2; edges 3-5 do the same for the lower triangle.
		lineMC[0][0]			=		(triangle[0][3]-triangle[0][1])/(triangle[0][2]-triangle[0][0]);
		lineMC[0][1]			=		triangle[0][1] - lineMC[0][0] * triangle[0][0];
		lineMC[1][0]			=		(triangle[0][5]-triangle[0][3])/(triangle[0][4]-triangle[0][2]);
		lineMC[1][1]			=		triangle[0][3] - lineMC[1][0] * triangle[0][2];
		lineMC[2][0]			=		(triangle[0][5]-triangle[0][1])/(triangle[0][4]-triangle[0][0]);
		lineMC[2][1]			=		triangle[0][1] - lineMC[2][0] * triangle[0][0];
		lineMC[3][0]			=		(triangle[1][3]-triangle[1][1])/(triangle[1][2]-triangle[1][0]);
		lineMC[3][1]			= 	    triangle[1][1] - lineMC[3][0] * triangle[1][0];
		lineMC[4][0]			=		(triangle[1][5]-triangle[1][3])/(triangle[1][4]-triangle[1][2]);
		lineMC[4][1]			=		triangle[1][3] - lineMC[4][0] * triangle[1][2];
		lineMC[5][0]			=		(triangle[1][5]-triangle[1][1])/(triangle[1][4]-triangle[1][0]);
		lineMC[5][1]			=		triangle[1][1] - lineMC[5][0] * triangle[1][0];
	}
	private void initializeArray()
	{
		triangle				=	new double[2][6];
		lineMC					=	new double[6][2];		
		leftRectangle			=	new double[4];
		centerRectangle			=	new double[4];
		rightRectangle			=	new double[4];
	}
	/**
	 * Compares the sign of m*x - y + b at a reference vertex and at the test point. A test point
	 * on the line counts as same side, but a zero value at the reference gives false.
	 */
	private  final boolean isPointsAtSameSide(final int rouchIndex,final double ouchX,
			final double ouchY,final int molochX,final int molochY)
	{
		/**
		 * y = mx + b
		 */
		boolean sameSide = false;
		final double m = lineMC[rouchIndex][0];
		final double b = lineMC[rouchIndex][1];
		final double aftherouch = (m * ouchX) - (ouchY) + b;
		final double molouch =   (m * molochX) - (molochY) + b;

		if ((aftherouch > 0) && (molouch >= 0.0f))
		{
			sameSide = true;
		}
		else if ((aftherouch < 0) && (molouch <= 0.0f))
		{
			sameSide = true;
		}

		return sameSide;
	}
	public boolean isViolation() {
		return isViolationOccur;
	}
	/**
	 * Inside when, for each edge, the point lies on the same side as the vertex off that edge:
	 * edges 1, 2 and 0 are paired with P0, P1 and P2 (edges 4, 5 and 3 for the lower triangle).
	 */
	public final boolean pointInsideTriangle( final int triangleFlag, final int x, final int y )
	{
		/**
		 * triangle[triangFlag] = 3 points stored in an arrayDoubles
		 *                        0 - 1 points P0.x & P0.y
		 *                        2 - 3 points P1.x & P1.y
		 *                        4 - 5 points P2.x & P2.y
		 *
		 */

		boolean aggro=false;
		
		if( triangleFlag == 0 )
		{
			if( isPointsAtSameSide(1, triangle[0][0], triangle[0][1], x, y) &&
					isPointsAtSameSide(2, triangle[0][2], triangle[0][3], x, y) &&
					isPointsAtSameSide(0, triangle[0][4], triangle[0][5], x, y ) )
			{
				aggro = true;
			}
		}
		else
		{
			if( isPointsAtSameSide(4, triangle[1][0], triangle[1][1], x, y ) &&
					isPointsAtSameSide(5, triangle[1][2], triangle[1][3], x, y ) &&
					isPointsAtSameSide(3, triangle[1][4], triangle[1][5], x, y ) )
			{
				aggro = true;
			}
		}

		return aggro;
	}
	private int[] reallocateArray(int[] inputArray)
	{
	    int[] tmp = new int[inputArray.length+100];//Increment the size of current array	    
	    System.arraycopy(inputArray, 0, tmp, 0, inputArray.length);
	return tmp;
	}
	/**
	 * The fail arrays become null until execute allocates them again.
	 */
	public void resetAll()
	{
		isViolationOccur		= 	false;
		totalHit				= 	0;
		topHit					= 	0;
		middleHit				= 	0;
		bottomHit				= 	0;
		failHitX				=	null;
		failHitY				=	null;
	}
	public void setBottomMask(double[] bottommask) {
		bottomMask = bottommask;
	}
	public void setCenterMask(double[] centermask) {
		centerMask = centermask;
	}


	/**
	 * Growth happens once iCount reaches the length, so with 100 slots the 100th hit grows the
	 * arrays to 200 before it is stored at index 99.
	 */
	public void setFailData(int iCount,int i,int j)
	{
		if(iCount >= failHitX.length)
		{
			failHitX = reallocateArray(failHitX);
			failHitY = reallocateArray(failHitY);
		}		
		failHitX[iCount-1]=i;
		failHitY[iCount-1]=j;
	}

	public void setTopMask(double[] topmask) {
		topMask = topmask;
	}
}
