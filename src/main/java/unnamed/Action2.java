package unnamed;

/**
 * 실행 가능한 액션을 나타내는 함수형 인터페이스
 */
public interface Action2 {
    /**
     * 액션 실행
     */
    void execute();
}
