/*
 * Generic holder pairing two int fields with a typed payload and giving it value equality. equals
 * and hashCode both read first, second and data. Two instances with the same ints and equal (or
 * both null) payloads therefore compare equal and hash alike. Any setter call changes the hash, so
 * an instance used as a map key or set element must not be mutated.
 */
package com.pelmebex.core.bean;

public class BaseProtocol<T> {
    protected int  first;
    protected int second;
    protected T data;

    public BaseProtocol() {
    }

    public BaseProtocol(int first, int second, T data) {
        this.first = first;
        this.second = second;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    @Override
    public String toString() {
        return "BaseProtocol{" +
                "first=" + first +
                ", second=" + second +
                ", data='" + data + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof admits subclasses and any type argument, because the generic type is erased.
        // The payload's own equals then decides the result.
        if (!(o instanceof BaseProtocol)) return false;

        BaseProtocol<?> that = (BaseProtocol<?>) o;

        if (getFirst() != that.getFirst()) return false;
        if (getSecond() != that.getSecond()) return false;
        return getData() != null ? getData().equals(that.getData()) : that.getData() == null;

    }

    @Override
    public int hashCode() {
        // Example: first=1, second=2 and null data give 1, then 31*1+2=33, then 33*31+0=1023.
        int result = getFirst();
        result = 31 * result + getSecond();
        result = 31 * result + (getData() != null ? getData().hashCode() : 0);
        return result;
    }
}
