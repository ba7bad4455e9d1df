package unnamed;

public class NotificationInfo {
}
