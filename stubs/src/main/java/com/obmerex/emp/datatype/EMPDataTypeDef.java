/* Stand-in for the EMP framework's data type definition, which a data type keeps. */
package com.obmerex.emp.datatype;

public class EMPDataTypeDef {
}
