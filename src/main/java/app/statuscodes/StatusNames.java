/*
 * Maps status codes 1 to 5 to fixed names, so 3 gives FORBIDDEN; any other code gives the string
 * "null".
 */
package app.statuscodes;

public final class StatusNames {
    public static String statusName(int statusCode) {
        return statusCode == 1 ? "SUCCESS" : statusCode == 2 ? "BAD_REQUEST" : statusCode == 3 ? "FORBIDDEN" : statusCode == 4 ? "NOT_FOUND" : statusCode == 5 ? "ERROR" : "null";
    }
}
