// Stand-in for the SingSound SDK (com.constraint.CoreProvideTypeEnum): which evaluation server region to use.
package com.constraint;

public enum CoreProvideTypeEnum {
    AUTO
}
