/*
 * Abstract base for a named targeting rule with a kind, plus static evaluators for numeric and
 * string filters and a negation helper. The evaluators return a three-state Boolean: TRUE or FALSE
 * for a decided match, and null when the filter is incomplete, unparseable or uses an unhandled
 * comparison code. negate passes null through, so an undecidable filter stays undecidable.
 */
package app.util;

import app.util.j7_2;
import app.util.v2_2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * An evaluatable audience targeting rule.
 */
public abstract class TargetingRule {
  public final String name;

  public final int kind;

  public TargetingRule(String name, int type) {
    this.name = name;
    this.kind = type;
  }

  public abstract int getKind();

  public abstract boolean isNegated();

  public abstract boolean isCaseSensitive();

  public Boolean includeResult;
  public Boolean excludeResult;
  public Long startTime;
  public Long endTime;

  /**
   * Compares value with the filter's operand by code: 2 less than, 3 greater than, 4 equal within
   * a tolerance, 5 between two bounds with both ends inclusive; code 1 and any other code give
   * null.
   */
  public static Boolean matchNumeric(BigDecimal value, f4.f2_2 rule, double epsilon) {
    q3.p_2.h(rule);

    if (!rule.x()) {
      return null;
    }

    BigDecimal a = null;
    BigDecimal b = null;
    int comparison = rule.C();

    if (comparison == 1) {
      return null;
    }

    if (rule.C() == 5) {
      if (!rule.B() || !rule.A()) {
        return null;
      }
    } else {
      if (!rule.y()) {
        return null;
      }
    }

    int match = rule.C();
    if (rule.C() == 5) {
      // Code 5 needs both bound strings, v as the lower and u as the upper; every other code reads
      // one operand from t, and a bound that fails the check or does not parse yields null.
      if (!j7_2.H(rule.v()) || !j7_2.H(rule.u())) {
        return null;
      }

      try {
        a = new BigDecimal(rule.v());
        b = new BigDecimal(rule.u());
      } catch (NumberFormatException ignored) {
        return null;
      }
    } else {
      if (!j7_2.H(rule.t())) {
        return null;
      }

      try {
        a = new BigDecimal(rule.t());
      } catch (NumberFormatException ignored) {
        return null;
      }
    }

    if (match == 5) {
      if (a == null) {
        return null;
      }
    } else {
      if (a == null) {
        return null;
      }
    }

    switch (match) {
      case 2:
        if (a != null) {
          return value.compareTo(a) < 0;
        }
        return null;

      case 3:
        if (a != null) {
          return value.compareTo(a) > 0;
        }
        return null;

      case 4:
        if (a != null) {
          // With epsilon 0.5 and operand 10 the open window is 9 to 11, so 9.5 matches and 9 does
          // not; an epsilon of 0 demands numeric equality, where 10 and 10.0 compare equal.
          if (epsilon != 0.0D) {
            return value.compareTo(
                      a.subtract(new BigDecimal(epsilon).multiply(new BigDecimal(2))))
                  > 0
                && value.compareTo(a.add(new BigDecimal(epsilon).multiply(new BigDecimal(2)))) < 0;
          } else {
            return value.compareTo(a) == 0;
          }
        }

        return null;

      case 5:
        return b == null
            ? null
            : value.compareTo(a) >= 0 && value.compareTo(b) <= 0 ? Boolean.TRUE : Boolean.FALSE;
      default:
        return null;
    }
  }

  public static Boolean negate(Boolean bool, boolean negated) {
    if (bool == null) {
      return null;
    } else {
      // Exclusive-or flips the result only when negated is set, so TRUE becomes FALSE.
      return negated ^ bool ? Boolean.TRUE : Boolean.FALSE;
    }
  }

  /**
   * Evaluates value by code: 2 regular expression, 3 prefix, 4 suffix, 5 substring, 6 exact, 7
   * membership in a list; a null value, code 1 or a missing operand gives null.
   */
  public static Boolean matchString(
      String value, f4.l2_2 stringFilter, v2_2 logger) {
    q3.p_2.h(stringFilter);

    if (value == null) {
      return null;
    }

    if (!stringFilter.z()) {
      return null;
    }

    int match = stringFilter.A();

    if (match == 1) {
      return null;
    }

    if (match == 7) {
      if (stringFilter.r() == 0) {
        return null;
      }
    } else if (!stringFilter.y()) {
      return null;
    }

    boolean caseSensitive = stringFilter.w();
    String filterString;

    // Without case sensitivity the operand is upper-cased in the English locale, except for the
    // regex, which uses pattern flags instead, and the list, which is upper-cased separately
    // below.
    if (!caseSensitive && match != 2 && match != 7) {
      filterString = stringFilter.u().toUpperCase(Locale.ENGLISH);
    } else {
      filterString = stringFilter.u();
    }

    List<String> filterList;

    if (stringFilter.r() == 0) {
      filterList = null;
    } else {
      filterList = stringFilter.v();

      if (!caseSensitive) {
        List<String> uppercaseList = new ArrayList<>(filterList.size());

        for (String s : filterList) {
          uppercaseList.add(s.toUpperCase(Locale.ENGLISH));
        }

        filterList = Collections.unmodifiableList(uppercaseList);
      }
    }

    String matchString;

    if (match == 2) {
      matchString = filterString;
    } else {
      matchString = null;
    }

    if (match == 7) {
      if (filterList == null || filterList.isEmpty()) {
        return null;
      }
    } else {
      if (filterString == null) {
        return null;
      }
    }

    // Every code but the regex compares upper-cased text, so a case-insensitive prefix ab matches
    // Abc as ABC starts with AB.
    if (!caseSensitive && match != 2) {
      // Make value case-insensitive.
      value = value.toUpperCase(Locale.ENGLISH);
    }

    switch (match) {
      case 3:
        return value.startsWith(filterString);

      case 4:
        return value.endsWith(filterString);

      case 5:
        return value.contains(filterString);

      case 6:
        return value.equals(filterString);

      case 7:
        if (filterList == null) {
          return null;
        } else {
          return filterList.contains(value);
        }

      case 2:
        if (matchString == null) {
          return null;
        }

        int flags = caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;

        try {
          return Pattern.compile(matchString, flags).matcher(value).matches();
        } catch (PatternSyntaxException e) {
          if (logger != null) {
            logger.i.b(matchString, "Invalid regular expression in REGEXP audience filter. expression");
          }

          return null;
        }
    }

    return null;
  }
}
