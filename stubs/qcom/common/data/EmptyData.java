/*
 * Stands in for the maker's SDK empty response payload (qcom.common.data.EmptyData).
 */
package qcom.common.data;

public class EmptyData {
}
