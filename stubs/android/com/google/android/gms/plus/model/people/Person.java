// Stand-in for Google Play services (Google+) written for this project: the signed-in person as the stand-in Plus.PeopleApi returns it.
package com.google.android.gms.plus.model.people;

public interface Person {

    String getId();

    String getDisplayName();

    Image getImage();

    /** One of Gender.MALE, Gender.FEMALE, Gender.OTHER. */
    int getGender();

    interface Image {
        String getUrl();
    }

    final class Gender {
        public static final int MALE = 0;
        public static final int FEMALE = 1;
        public static final int OTHER = 2;

        private Gender() {
        }
    }
}
