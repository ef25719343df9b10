package nordeRix;

/**
 * Version parts are compile-time constants, so they are inlined into any class that reads them and
 * change only when that class is recompiled.
 */
public class Constant {
	public static final int versionMajor = 0;
	public static final int versionMinor = 4;
	public static final int versionPatch = 0;
	
	//default names for newly added entries
	public static final String newSection = "New Section Header";
	public static final String newNip = "New Item";
	
	//operands constants
		static final String AND = "&&";	//accepts "           && "
		static final String OR  = "||";	//accepts "           || " 
		
		static final String STARTGROUP	= "  ( ";	//accepts "  ( "
		static final String INDENTGROUP	= "    "; 	//accepts "    "
		static final String ENDGROUP	= " )";		//accepts " )"

		static final String EQ  = "==";	//accepts "==" + 1 space on either side
		static final String NEQ = "!="; //accepts "!=" + 1 space on either side
		static final String GT  = ">";  //accepts ">"  + 1 space on either side
		static final String LT  = "<";  //accepts "<"  + 1 space on either side
		/**
		 * GTE and LTE begin with GT and LT. Any code that tests for a prefix must check the
		 * two-character forms first.
		 */
		static final String GTE = ">="; //accepts ">=" + 1 space on either side
		static final String LTE = "<="; //accepts "<=" + 1 space on either side
		
		static final String PLUS  = "+"; //accepts "+"  + 1 space on either side
		static final String MINUS = "-"; //accepts "-"  + 1 space on either side
		static final String MULT  = "*"; //accepts "*"  + 1 space on either side
		static final String DIV   = "/"; //accepts "/"  + 1 space on either side
		
}
