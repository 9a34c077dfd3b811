package unnamed;

import java.util.Calendar;

public interface DateRange {
    /**
     * 시작 날짜 반환
     *
     * @return 시작 날짜
     */
    Calendar getStartDate();

    /**
     * 종료 날짜 반환
     *
     * @return 종료 날짜
     */
    Calendar getEndDate();

    /**
     * 기간 반환 (밀리초 단위)
     *
     * @return 기간 (밀리초)
     */
    long getDurationMillis();

    /**
     * 시작 날짜 표시 레이블 반환
     *
     * @return 시작 날짜 레이블
     */
    String getStartLabel();

    /**
     * 종료 날짜 표시 레이블 반환
     *
     * @return 종료 날짜 레이블
     */
    String getEndLabel();
}
