package app.common.util;

public class ArrayHelper {
}
